package com.zentedor.mraid.common

/**
 * The page's `mraid` object: MraidInjector sets what native knows through it, and a creative's
 * calls reach MraidCommander as mraid://command?key=value URLs. It goes into every page before the
 * creative's own scripts.
 */
const val MRAID_JS = """
(function() {
    var mraid = window.mraid = {};
    var listeners = {};
    var state = 'loading';
    var placementType = '';
    var viewable = false;
    var supported = {};
    var currentPosition = {}, defaultPosition = {}, maxSize = {}, screenSize = {};
    var queue = [];

    mraid.SUPPORTED_FEATURES = {
        CALENDAR: 'calendar', INLINEVIDEO: 'inlineVideo', SMS: 'sms', STOREPICTURE: 'storePicture', TEL: 'tel'
    };
    mraid.LogLevelEnum = { DEBUG: 'debug', INFO: 'info', WARNING: 'warning', ERROR: 'error', NONE: 'none' };
    mraid.logLevel = mraid.LogLevelEnum.NONE;

    function fire(event, args) {
        (listeners[event] || []).slice().forEach(function(listener) { listener.apply(null, args); });
    }

    // One navigation a turn, so that commands sent together all reach native.
    function send() {
        window.location = queue.shift();
        if (queue.length) setTimeout(send, 0);
    }

    function command(name, params) {
        var query = Object.keys(params || {}).filter(function(key) { return params[key] != null; })
            .map(function(key) { return key + '=' + encodeURIComponent(params[key]); }).join('&');
        queue.push('mraid://' + name + (query ? '?' + query : ''));
        if (queue.length == 1) setTimeout(send, 0);
    }

    function rect(x, y, width, height) { return { x: x, y: y, width: width, height: height }; }

    mraid.addEventListener = function(event, listener) {
        (listeners[event] = listeners[event] || []).push(listener);
    };
    mraid.removeEventListener = function(event, listener) {
        listeners[event] = listener ? (listeners[event] || []).filter(function(l) { return l !== listener; }) : [];
    };

    mraid.getState = function() { return state; };
    mraid.getPlacementType = function() { return placementType; };
    mraid.isViewable = function() { return viewable; };
    mraid.supports = function(feature) { return supported[feature] === true; };
    mraid.getCurrentPosition = function() { return currentPosition; };
    mraid.getDefaultPosition = function() { return defaultPosition; };
    mraid.getMaxSize = function() { return maxSize; };
    mraid.getScreenSize = function() { return screenSize; };

    mraid.close = function() { command('close'); };
    mraid.expand = function(url) { command('expand', { url: url }); };
    mraid.open = function(url) { command('open', { url: url }); };
    mraid.playVideo = function(url) { command('playVideo', { url: url }); };
    mraid.resize = function() { command('resize'); };
    mraid.setOrientationProperties = function(properties) { command('setOrientationProperties', properties); };
    mraid.setResizeProperties = function(properties) { command('setResizeProperties', properties); };
    mraid.storePicture = function(url) { command('storePicture', { url: url }); };
    mraid.createCalendarEvent = function(event) { command('createCalendarEvent', { eventJSON: JSON.stringify(event) }); };

    mraid.fireReadyEvent = function() { fire('ready', []); };
    mraid.fireStateChangeEvent = function(newState) { state = newState; fire('stateChange', [newState]); };
    mraid.fireViewableChangeEvent = function(isViewable) { viewable = isViewable; fire('viewableChange', [isViewable]); };
    mraid.setPlacementType = function(type) { placementType = type; };
    mraid.setSupports = function(feature, value) { supported[feature] = value; };
    mraid.setCurrentPosition = function(x, y, width, height) { currentPosition = rect(x, y, width, height); };
    mraid.setDefaultPosition = function(x, y, width, height) { defaultPosition = rect(x, y, width, height); };
    mraid.setMaxSize = function(width, height) { maxSize = { width: width, height: height }; };
    mraid.setScreenSize = function(width, height) { screenSize = { width: width, height: height }; };
})();
"""
