package com.app.supermulti.Dto.Response;

public class upires_dto {
}
