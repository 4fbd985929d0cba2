package com.app.supermulti.Dto.Response;

public class remitter_regres_dto {
}
