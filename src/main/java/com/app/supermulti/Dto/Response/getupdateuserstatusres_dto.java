package com.app.supermulti.Dto.Response;

public class getupdateuserstatusres_dto {
}
