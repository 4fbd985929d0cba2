package com.app.supermulti.Dto.Response;

public class upitokenres_dto {
}
