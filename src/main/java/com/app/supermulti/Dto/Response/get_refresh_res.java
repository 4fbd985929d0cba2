package com.app.supermulti.Dto.Response;

public class get_refresh_res {
}
