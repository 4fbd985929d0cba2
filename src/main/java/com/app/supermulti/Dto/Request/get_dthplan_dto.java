package com.app.supermulti.Dto.Request;

/**
 * Body of a route that ApiService declares; no screen builds it yet.
 */
public class get_dthplan_dto {
}
