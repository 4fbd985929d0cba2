package com.app.supermulti.Dto.Response;

public class offer_res {
}
