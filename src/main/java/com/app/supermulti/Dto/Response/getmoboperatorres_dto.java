package com.app.supermulti.Dto.Response;

public class getmoboperatorres_dto {
}
