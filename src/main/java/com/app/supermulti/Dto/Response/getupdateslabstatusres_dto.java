package com.app.supermulti.Dto.Response;

public class getupdateslabstatusres_dto {
}
