package com.app.supermulti.Dto.Response;

public class getadduserres_dto {
}
