package com.app.supermulti.Dto.Response;

public class getaddslabres_dto {
}
