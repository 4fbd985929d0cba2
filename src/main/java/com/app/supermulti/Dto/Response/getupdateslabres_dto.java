package com.app.supermulti.Dto.Response;

public class getupdateslabres_dto {
}
