package com.app.supermulti.Dto.Response;

public class payForIdres_dto {
}
