package com.app.supermulti.Dto.Response;

public class verify_benefres_dto {
}
