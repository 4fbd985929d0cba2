package com.app.supermulti.Dto.Response;

public class getupdatemobres_dto {
}
