package com.app.supermulti.Dto.Response;

public class getupdateslabmarginres_payout_dto {
}
