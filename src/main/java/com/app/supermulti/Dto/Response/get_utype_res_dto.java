package com.app.supermulti.Dto.Response;

public class get_utype_res_dto {
}
