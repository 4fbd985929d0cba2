package com.app.supermulti.Dto.Response;

public class getupdatebankres_dto {
}
