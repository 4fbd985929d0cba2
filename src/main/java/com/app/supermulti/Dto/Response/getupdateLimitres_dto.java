package com.app.supermulti.Dto.Response;

public class getupdateLimitres_dto {
}
