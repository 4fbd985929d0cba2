package com.app.supermulti.Dto.Response;

public class panres_dto {
}
