package com.app.supermulti.Dto.Response;

public class getbalres_dto {
}
