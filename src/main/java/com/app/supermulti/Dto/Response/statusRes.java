package com.app.supermulti.Dto.Response;

public class statusRes {
}
