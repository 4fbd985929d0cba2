package com.app.supermulti.Dto.Response;

public class getupdatemobotpres_dto {
}
