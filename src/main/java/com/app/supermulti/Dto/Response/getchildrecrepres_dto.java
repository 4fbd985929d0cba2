package com.app.supermulti.Dto.Response;

public class getchildrecrepres_dto {
}
