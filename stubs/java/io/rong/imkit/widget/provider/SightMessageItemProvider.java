// Stands in for RongCloud IMKit's SightMessageItemProvider (chat SDK, not served here): the
// template that would draw short-video messages.
package io.rong.imkit.widget.provider;

public class SightMessageItemProvider {
}
