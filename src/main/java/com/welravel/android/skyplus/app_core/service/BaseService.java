package com.welravel.android.skyplus.app_core.service;

/**
 * Base service class
 */
public abstract class BaseService {
}
