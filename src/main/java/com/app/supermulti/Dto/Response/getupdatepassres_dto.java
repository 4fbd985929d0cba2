package com.app.supermulti.Dto.Response;

public class getupdatepassres_dto {
}
