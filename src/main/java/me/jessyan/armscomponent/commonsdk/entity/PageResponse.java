/*
 * Describes a response whose data payload is a list of T, checked for success by the same code-0
 * rule.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import java.util.List;

public class PageResponse<T> extends BaseResponse<List<T>> {
}
