package com.app.supermulti.Dto.Response;

public class getledgerrepres_dto {
}
