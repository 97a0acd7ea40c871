// The page side of the quleduo:// bridge: sendMsg queues a message and tells Java, Java fetches the queue,
// and answers arrive through _handleMessageFromNative. Assets.assetFile2Str joins the lines, so each statement ends with ';'.
(function () {
    if (window.GalvaFenJavascriptBridge) { return; }
    var sendMessageQueue = [];
    var responseCallbacks = {};
    var uniqueId = 1;
    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);
    function sendMsg(data, responseCallback) {
        var message = { data: data };
        if (typeof responseCallback === 'function') {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = 'quleduo://__QUEUE_MESSAGE__/';
    };
    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        messagingIframe.src = 'quleduo://return/_fetchQueue/' + encodeURIComponent(messageQueueString);
    };
    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        var callback = responseCallbacks[message.responseId];
        if (callback) {
            callback(message.responseData);
            delete responseCallbacks[message.responseId];
        }
    };
    window.GalvaFenJavascriptBridge = { sendMsg: sendMsg, _fetchQueue: _fetchQueue, _handleMessageFromNative: _handleMessageFromNative };
})();
