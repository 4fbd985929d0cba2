package com.app.supermulti.Dto.Response;

public class getupdatechildprofileres_dto {
}
