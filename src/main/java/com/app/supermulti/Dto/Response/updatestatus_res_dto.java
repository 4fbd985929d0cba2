package com.app.supermulti.Dto.Response;

public class updatestatus_res_dto {
}
