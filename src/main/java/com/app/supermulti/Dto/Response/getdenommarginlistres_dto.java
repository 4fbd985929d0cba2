package com.app.supermulti.Dto.Response;

public class getdenommarginlistres_dto {
}
