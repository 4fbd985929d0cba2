package com.app.supermulti.Dto.Response;

public class getdistrict_res_dto {
}
