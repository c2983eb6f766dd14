/*
 * Stand-in for the whiteboard web app that com.jallevo.whiteboard_sdk loads into its WebView
 * (index.html / index_sit.html). It answers the SDK's JS bridge: init, setOS, setVueCallback,
 * setContentView, startWhiteboard, startShareFile, stopWhiteboard, myVue.uploadFiles,
 * myVue.setEditable, CallJSShowOrHiddenTools, CallJSResizeView, CallJSStart/StopReSizeTimer,
 * getSystemType, evalGarudaFunction; and it reports back through the objects the SDK injects
 * (ncp.onInitialised, and <callback>.runOnUI(json) for each name given to setVueCallback, plus
 * whiteBoardClose). The board is local to this device: there is no whiteboard server here, so
 * strokes and pages are not shared with the other participants.
 */
(function (w) {
    var env = w.WB_ENV || 'prd', os = '', roomId = '', userId = '';
    var callbacks = {};
    var pages = [];          // uploaded images: {fileName, slidesId, url}
    var current = null;      // {mode, page}
    var editable = false, resizeTimer = null, lastSize = '';
    var canvas, ctx, tools, drawing = false;

    function emit(name, obj) {
        var target = w[name];
        if ((callbacks[name] || name === 'whiteBoardClose') && target && target.runOnUI) {
            target.runOnUI(typeof obj === 'string' ? obj : JSON.stringify(obj));
        }
    }

    function log(msg) {
        emit('onLog', String(msg));
    }

    function resize() {
        if (!canvas) return;
        var size = w.innerWidth + 'x' + w.innerHeight;
        if (size === lastSize) return;
        lastSize = size;
        var keep = canvas.width > 0 && canvas.height > 0 ? canvas.toDataURL() : null;
        canvas.width = w.innerWidth;
        canvas.height = w.innerHeight;
        if (keep) drawImage(keep);
    }

    function drawImage(url, done) {
        var img = new Image();
        img.onload = function () {
            var s = Math.min(canvas.width / img.width, canvas.height / img.height);
            ctx.drawImage(img, (canvas.width - img.width * s) / 2, (canvas.height - img.height * s) / 2,
                img.width * s, img.height * s);
            if (done) done(true);
        };
        img.onerror = function () { if (done) done(false); };
        img.src = url;
    }

    function clear() {
        if (ctx) ctx.clearRect(0, 0, canvas.width, canvas.height);
    }

    function showPage(n) {
        clear();
        var p = pages[n - 1];
        if (p) {
            current.page = n;
            drawImage(p.url);
        }
    }

    function point(e) {
        var r = canvas.getBoundingClientRect();
        var t = e.touches ? e.touches[0] : e;
        return {x: t.clientX - r.left, y: t.clientY - r.top};
    }

    function setup() {
        canvas = document.getElementById('board');
        ctx = canvas.getContext('2d');
        tools = document.getElementById('tools');
        ctx.lineCap = 'round';
        ctx.lineJoin = 'round';
        var start = function (e) {
            if (!editable || !current) return;
            drawing = true;
            var p = point(e);
            ctx.beginPath();
            ctx.moveTo(p.x, p.y);
            e.preventDefault();
        };
        var move = function (e) {
            if (!drawing) return;
            var p = point(e);
            ctx.lineTo(p.x, p.y);
            ctx.stroke();
            e.preventDefault();
        };
        var end = function () { drawing = false; };
        ['mousedown', 'touchstart'].forEach(function (t) { canvas.addEventListener(t, start); });
        ['mousemove', 'touchmove'].forEach(function (t) { canvas.addEventListener(t, move); });
        ['mouseup', 'mouseleave', 'touchend'].forEach(function (t) { canvas.addEventListener(t, end); });
        document.getElementById('pen').onclick = function () {
            ctx.globalCompositeOperation = 'source-over';
            ctx.strokeStyle = document.getElementById('color').value;
            ctx.lineWidth = 3;
        };
        document.getElementById('eraser').onclick = function () {
            ctx.globalCompositeOperation = 'destination-out';
            ctx.lineWidth = 24;
        };
        document.getElementById('clear').onclick = function () {
            if (current && current.mode === 'multipage') showPage(current.page); else clear();
        };
        document.getElementById('close').onclick = function () { emit('whiteBoardClose', ''); };
        document.getElementById('pen').onclick();
        resize();
        if (w.ncp) w.ncp.onInitialised();
    }

    w.init = function (e) { env = e || env; };
    w.setOS = function (o) { os = o; };
    w.getSystemType = function (o) { return os || o; };
    w.setVueCallback = function (name) { callbacks[name] = true; };

    // Joins the room: the user id stands for the whiteboard account the real app validates.
    w.setContentView = function (room, e) {
        roomId = room;
        env = e || env;
        userId = 'android-' + room + '-' + Date.now();
        log('room ' + roomId + ' (' + env + ')');
        emit('onValidateUser', {userId: userId, passWd: ''});
    };

    // json: {inactiveTimeout, createType, fileType?}; an image board needs uploaded pages.
    w.startWhiteboard = function (json) {
        var opts = typeof json === 'string' ? JSON.parse(json) : (json || {});
        var image = opts.fileType === 'image';
        if (image && pages.length === 0) {
            emit('onStartWhiteboard', {state: 'error', mode: 'multipage', isMine: 'true'});
            return;
        }
        current = {mode: image ? 'multipage' : 'whiteboard', page: 1};
        clear();
        if (image) showPage(1);
        emit('onStartWhiteboard', {state: 'started', isMine: 'true', ownerParticipantId: userId, mode: current.mode});
    };

    // fileName is "Page_<n>", as the uploads name the pages.
    w.startShareFile = function (fileName) {
        if (!current || current.mode !== 'multipage') return;
        var n = parseInt(String(fileName).replace('Page_', ''), 10);
        if (n >= 1 && n <= pages.length) showPage(n);
    };

    w.stopWhiteboard = function () {
        if (!current) return;
        current = null;
        editable = false;
        clear();
        emit('onStopWhiteboard', {state: 'stopped'});
    };

    w.CallJSShowOrHiddenTools = function (type) {
        if (tools) tools.style.display = type === 'show' ? 'block' : 'none';
    };
    w.CallJSResizeView = function () { lastSize = ''; resize(); };
    w.CallJSStartReSizeTimer = function () {
        if (!resizeTimer) resizeTimer = setInterval(resize, 500);
    };
    w.CallJSStopReSizeTimer = function () {
        if (resizeTimer) clearInterval(resizeTimer);
        resizeTimer = null;
    };
    w.evalGarudaFunction = function (name, args) {
        var f = w[name] || (w.myVue && w.myVue[name]);
        return typeof f === 'function' ? f.apply(null, args || []) : undefined;
    };

    w.myVue = {
        setEditable: function (b) { editable = String(b) === 'true'; },
        // urls: data URLs of the images; each one that decodes becomes the next page. A failed
        // one is tried a second time, and each failed try is reported with state "-1".
        uploadFiles: function (urls) {
            (urls || []).forEach(function (url) {
                var slidesId = 'slides-' + Date.now() + '-' + Math.floor(Math.random() * 1e6);
                var attempt = function (tries) {
                    var img = new Image();
                    img.onload = function () {
                        pages.push({url: url, slidesId: slidesId});
                        var n = pages.length, fileName = 'Page_' + n;
                        pages[n - 1].fileName = fileName;
                        emit('onThumb', {slidesId: slidesId, url: url, fileName: fileName});
                        emit('onUploadSlides', {state: '0', slidesId: slidesId, fileName: fileName, page: n});
                    };
                    img.onerror = function () {
                        emit('onUploadSlides', {state: '-1', slidesId: slidesId, fileName: slidesId, page: 0});
                        if (tries < 2) attempt(tries + 1);
                    };
                    img.src = url;
                };
                attempt(1);
            });
        }
    };

    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', setup);
    } else {
        setup();
    }
    w.addEventListener('resize', resize);
})(window);
