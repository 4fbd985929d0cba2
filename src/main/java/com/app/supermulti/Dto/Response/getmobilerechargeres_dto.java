package com.app.supermulti.Dto.Response;

public class getmobilerechargeres_dto {
}
