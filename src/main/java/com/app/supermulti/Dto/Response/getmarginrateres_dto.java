package com.app.supermulti.Dto.Response;

public class getmarginrateres_dto {
}
