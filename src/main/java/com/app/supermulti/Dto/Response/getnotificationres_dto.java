package com.app.supermulti.Dto.Response;

public class getnotificationres_dto {
}
