package com.app.supermulti.Dto.Response;

public class getchildledgerrepres_dto {
}
