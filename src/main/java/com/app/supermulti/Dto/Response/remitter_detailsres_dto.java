package com.app.supermulti.Dto.Response;

public class remitter_detailsres_dto {
}
