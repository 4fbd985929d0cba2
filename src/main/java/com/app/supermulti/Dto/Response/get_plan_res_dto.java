package com.app.supermulti.Dto.Response;

public class get_plan_res_dto {
}
