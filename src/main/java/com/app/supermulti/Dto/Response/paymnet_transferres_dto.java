package com.app.supermulti.Dto.Response;

public class paymnet_transferres_dto {
}
