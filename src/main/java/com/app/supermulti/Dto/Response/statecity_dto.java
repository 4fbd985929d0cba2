package com.app.supermulti.Dto.Response;

public class statecity_dto {
}
