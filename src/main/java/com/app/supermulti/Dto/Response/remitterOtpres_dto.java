package com.app.supermulti.Dto.Response;

public class remitterOtpres_dto {
}
