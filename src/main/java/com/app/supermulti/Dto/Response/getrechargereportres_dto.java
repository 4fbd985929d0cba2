package com.app.supermulti.Dto.Response;

public class getrechargereportres_dto {
}
