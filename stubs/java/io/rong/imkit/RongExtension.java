// Stands in for RongCloud IMKit's RongExtension (chat SDK, not served here): the chat input bar a
// module attaches to; the stand-in draws none.
package io.rong.imkit;

public class RongExtension {
}
