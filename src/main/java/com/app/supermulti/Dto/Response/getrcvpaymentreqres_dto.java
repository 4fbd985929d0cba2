package com.app.supermulti.Dto.Response;

public class getrcvpaymentreqres_dto {
}
