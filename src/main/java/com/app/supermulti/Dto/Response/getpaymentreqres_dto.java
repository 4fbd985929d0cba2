package com.app.supermulti.Dto.Response;

public class getpaymentreqres_dto {
}
