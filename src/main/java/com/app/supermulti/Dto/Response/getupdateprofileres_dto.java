package com.app.supermulti.Dto.Response;

public class getupdateprofileres_dto {
}
