package com.app.supermulti.Dto.Response;

public class get_planid_res {
}
