package com.app.supermulti.Dto.Response;

public class getforgetpin_res {
}
