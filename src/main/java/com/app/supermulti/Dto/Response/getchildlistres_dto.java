package com.app.supermulti.Dto.Response;

public class getchildlistres_dto {
}
