package com.app.supermulti.Dto.Response;

public class getaddreqres_dto {
}
