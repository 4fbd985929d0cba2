package com.app.supermulti.Dto.Response;

public class getadddisputeres_dto {
}
